package uz.echoes.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.filter.AbstractFilter;

import uz.echoes.EchoesMod;

/**
 * Silences only the data-fixer notice for this mod's custom entities.
 *
 * All other logs are left untouched; only three exact Echo entity messages
 * are filtered. Installation is defensive: if the root logger is not Log4j
 * Core or installing fails, the filter is skipped and a debug line is logged.
 */
public final class EchoDataFixerLogPolisher {
    private static final String[] TARGET_MESSAGES = {
            "No data fixer registered for eovs32:echo_warden_monarch",
            "No data fixer registered for eovs32:echo_phantom",
            "No data fixer registered for eovs32:echo_pet_warden"
    };
    /**
     * Guarded by the synchronized install method, so concurrent callers make only one attempt.
     */
    private static boolean installed = false;

    private EchoDataFixerLogPolisher() {
    }

    public static synchronized void install() {
        if (installed) return;
        // Set before trying, so a failed or skipped install is never retried on later calls.
        installed = true;
        try {
            Logger rootLogger = LogManager.getRootLogger();
            // Filters can only be attached through the Log4j Core logger type, and any other
            // implementation takes the skip branch.
            if (rootLogger instanceof org.apache.logging.log4j.core.Logger coreLogger) {
                coreLogger.addFilter(new EchoDataFixerOnlyFilter());
                EchoesMod.LOGGER.info("EOVS32 data fixer log polish active for Echo custom entities.");
            } else {
                EchoesMod.LOGGER.debug("EOVS32 data fixer log polish skipped: root logger is not Log4j Core.");
            }
        } catch (Throwable throwable) {
            EchoesMod.LOGGER.debug("EOVS32 data fixer log polish skipped safely: {}", throwable.toString());
        }
    }

    private static final class EchoDataFixerOnlyFilter extends AbstractFilter {
        @Override
        public Result filter(LogEvent event) {
            // Events without a message pass through undecided.
            if (event == null || event.getMessage() == null) return Result.NEUTRAL;
            String message = event.getMessage().getFormattedMessage();
            for (String target : TARGET_MESSAGES) {
                // DENY drops the event outright, and the substring test also matches the text
                // inside a longer formatted line.
                if (target.equals(message) || message.contains(target)) return Result.DENY;
            }
            // NEUTRAL leaves the decision to the remaining filters and the logger level.
            return Result.NEUTRAL;
        }
    }
}
