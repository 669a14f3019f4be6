// Stand-in for Minecraft's Level, written from tinydebug's calls; not the game's code. The fields
// that the stand-in game sets are public; light is the same everywhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final Identifier DIMENSION = Identifier.parse("dimension");
    public static final Identifier BIOME = Identifier.parse("worldgen/biome");

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(DIMENSION, Identifier.parse("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(DIMENSION, Identifier.parse("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(DIMENSION, Identifier.parse("the_end"));

    private static final BlockState AIR =
            new BlockState(BuiltInRegistries.BLOCK.register(Identifier.parse("air"), new Block()));

    public ResourceKey<Level> dimension = OVERWORLD;
    public ResourceKey<Object> biome = new ResourceKey<>(BIOME, Identifier.parse("plains"));
    public long dayTime;
    public int skyLight = 15;
    public int blockLight;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getDayTime() {
        return dayTime;
    }

    public Holder<Object> getBiome(BlockPos pos) {
        // The position is ignored, so one biome covers the whole level, unlike Minecraft, where
        // the biome depends on the position.
        return new Holder<>(biome);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight : blockLight;
    }
}
