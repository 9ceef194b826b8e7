// Stand-in for Minecraft's InteractionResultHolder.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {
    public static <T> InteractionResultHolder<T> sidedSuccess(T value, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), value);
    }

    public static <T> InteractionResultHolder<T> pass(T value) {
        return new InteractionResultHolder<>(InteractionResult.PASS, value);
    }
}
