package com.garsaza.client;

import com.garsaza.entity.Keeper;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelPart;

/**
 * The villager model, with the keeper's keyframed gestures layered over vanilla's pose.
 */
public final class KeeperModel extends VillagerModel<Keeper> {
    private final ModelPart arms;
    private final ModelPart head;
    private final ModelPart body;

    public KeeperModel(ModelPart root) {
        super(root);
        arms = root.getChild("arms");
        body = root.getChild("body");
        head = getHead();
    }

    /** Linear through ordered (t, value) keys; before the first and past the last they clamp. */
    private static float key(float t, float... k) {
        // k holds flat (t, value) pairs with t ascending, and needs at least one pair. For
        // example, key(4, 3, -1.25f, 5, -1.3f) gives a = 0.5 and returns -1.275.
        if (t <= k[0]) {
            return k[1];
        }
        for (int i = 2; i < k.length; i += 2) {
            if (t <= k[i]) {
                float a = (t - k[i - 2]) / (k[i] - k[i - 2]);
                return k[i - 1] + (k[i + 1] - k[i - 1]) * a;
            }
        }
        // Past the last key, the last value.
        return k[k.length - 1];
    }

    @Override
    public void setupAnim(Keeper e, float limb, float limbAmt, float age, float yaw, float pitch) {
        // The gestures add to arms and body with +=. Without a reset each frame, the offsets would
        // pile up, since the vanilla pose below sets the head but not these parts.
        arms.resetPose();
        body.resetPose();
        super.setupAnim(e, limb, limbAmt, age, yaw, pitch);
        // The fractional part of age is the partial tick, passed so the gesture moves smoothly
        // between ticks.
        float t = e.gestureAge(age - (int) age);

        switch (e.gesture()) {
            case Keeper.STAMP -> {
                // Stamp: arms raise, come down hard and hold, then lower; the head bows to the page.
                arms.xRot += key(t, 0, 0, 3, -1.25f, 5, -1.3f, 6, 0.45f, 7, 0.35f, 12, 0.35f, 17, 0);
                arms.y += key(t, 0, 0, 3, -1.50f, 5, -1.5f, 6, 1.00f, 12, 1.0f, 17, 0);
                // Assigned rather than added, with vanilla's head pitch as the first and last
                // keys, so the bow starts from and returns to the vanilla pose.
                head.xRot = key(t, 0, head.xRot, 4, 0.55f, 12, 0.55f, 18, head.xRot);
            }
            case Keeper.SIGH -> {
                // Consult the ledger: the head dips and the arms rise, held, then back.
                head.xRot += key(t, 0, 0, 5, -0.12f, 8, -0.12f, 14, 0.45f, 26, 0.45f, 34, 0);
                arms.y += key(t, 0, 0, 5, -0.50f, 8, -0.50f, 14, 0.60f, 26, 0.60f, 34, 0);
            }
            case Keeper.NOD -> {
                // Nod twice.
                head.xRot += key(t, 0, 0, 3, 0.4f, 5, 0.05f, 8, 0.4f, 11, 0);
            }
            case Keeper.SHAKE -> {
                // Shake the head from side to side.
                head.yRot += key(t, 0, 0, 2, 0.45f, 5, -0.45f, 8, 0.40f, 11, -0.35f, 14, 0);
            }
            default -> {
            }
        }
    }
}
