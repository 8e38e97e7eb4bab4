// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air", 0);
    public static final Item f_41996_ = new Item("tnt", 0);
    public static final Item f_42388_ = new Item("diamond_sword", 1561);
    public static final Item f_42393_ = new Item("netherite_sword", 2031);
    public static final Item f_42412_ = new Item("arrow", 0);
    public static final Item f_42480_ = new Item("netherite_helmet", 407);
    public static final Item f_42481_ = new Item("netherite_chestplate", 592);
    public static final Item f_42482_ = new Item("netherite_leggings", 555);
    public static final Item f_42483_ = new Item("netherite_boots", 481);
}
