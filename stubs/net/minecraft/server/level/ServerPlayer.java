// Part of the stand-in for Minecraft/Forge (see README): not the game, only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private static final EntityType<ServerPlayer> TYPE =
            EntityType.Builder.<ServerPlayer>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");

    static {
        DefaultAttributes.put(TYPE, Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22281_, 1.0D).m_22265_());
    }

    private GameType gameType = GameType.SURVIVAL;

    /**
     * This takes only the level, whereas the game's constructor also needs the server and a game
     * profile.
     */
    public ServerPlayer(ServerLevel level) {
        super(TYPE, level);
    }

    public boolean m_143403_(GameType gameType) {
        boolean changed = this.gameType != gameType;
        this.gameType = gameType;
        return changed;
    }

    public GameType getGameMode() {
        return gameType;
    }

    @Override
    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }
}
