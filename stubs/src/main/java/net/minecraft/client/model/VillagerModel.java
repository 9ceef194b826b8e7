// Stand-in for Minecraft's VillagerModel: the head follows the look, the legs swing with the walk.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root, head, rightLeg, leftLeg;

    public VillagerModel(ModelPart root) {
        this.root = root;
        head = root.getChild("head");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public ModelPart root() { return root; }

    public ModelPart getHead() { return head; }

    @Override public void setupAnim(T entity, float limb, float limbAmt, float age, float yaw, float pitch) {
        head.yRot = yaw * ((float) Math.PI / 180F);
        head.xRot = pitch * ((float) Math.PI / 180F);
        // Always zero here; Minecraft shakes an unhappy villager's head instead.
        head.zRot = 0;
        rightLeg.xRot = (float) Math.cos(limb * 0.6662F) * 1.4F * limbAmt * 0.5F;
        leftLeg.xRot = (float) Math.cos(limb * 0.6662F + Math.PI) * 1.4F * limbAmt * 0.5F;
    }
}
