// Stand-in for Minecraft's LocalPlayer, written from tinydebug's calls; not the game's code. The
// fields that the stand-in game sets are public.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public BlockPos position = new BlockPos(0, 64, 0);
    public Direction direction = Direction.SOUTH;
    public float health = 20.0F;

    public BlockPos blockPosition() {
        return position;
    }

    public Direction getDirection() {
        return direction;
    }

    public float getHealth() {
        return health;
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
