/*
 * Checks whether an l1 config is complete. b() returns false when the config is null, when bit 1
 * or bit 0x20 of zzij is clear, or when k() is false. When bit 4 is set, it also returns false if
 * the nested d1 lacks bit 1 or bit 2; in every other case it returns true.
 */
package firebase.perf.monitor;

import k0.d.a.b.i.h.d1;
import k0.d.a.b.i.h.l1;
import k0.d.a.b.i.h.m0_2;
import firebase.perf.monitor.p;

public final class ConfigValidator extends p {
    public final l1 config;
    public m0_2 logger;

    public ConfigValidator(l1 config) {
        this.config = config;
        logger = m0_2.a();
    }

    @Override
    public final boolean b() {
        boolean flag;
        if (this.config == null) {
            flag = logger.a;
            return false;
        }
        if ((config.zzij & 1) == 0) {
            flag = logger.a;
            return false;
        }
        if (!config.k()) {
            flag = logger.a;
            return false;
        }
        if ((config.zzij & 0x20) == 0) {
            flag = logger.a;
            return false;
        }
        boolean valid;
        // With bit 4 clear the nested d1 is never looked at; for example, zzij 0x21 with k() true
        // passes.
        if ((config.zzij & 4) != 0) {
            d1 appInfo = config.zziv;
            // A null zziv is checked as the default d1.zzin instead.
            if (appInfo == null) {
                appInfo = d1.zzin;
            }

            if ((appInfo.zzij & 1) == 0) {
                flag = logger.a;
                return false;
            }

            appInfo = config.zziv;
            if (appInfo == null) {
                appInfo = d1.zzin;
            }

            if ((appInfo.zzij & 2) == 0) {
                flag = logger.a;
                return false;
            }

            valid = true;
        } else {
            valid = true;
        }

        return valid;
    }
}
