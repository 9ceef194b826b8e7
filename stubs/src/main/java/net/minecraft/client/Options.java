// Stand-in for Minecraft's Options.
package net.minecraft.client;

import net.minecraft.client.tutorial.TutorialSteps;

/**
 * Nothing is loaded from or saved to an options file here.
 */
public final class Options {
    public boolean hideGui;
    public TutorialSteps tutorialStep = TutorialSteps.NONE;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType t) { cameraType = t; }
}
