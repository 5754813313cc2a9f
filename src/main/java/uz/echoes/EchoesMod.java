package uz.echoes;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EchoesMod implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("eovs32");

    @Override
    public void onInitialize() {
    }
}
