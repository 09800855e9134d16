/*
 * Passes mode and init straight to LazyKt.lazy: SYNCHRONIZED runs init once even across threads,
 * and NONE uses no locking.
 */
package app.common.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin's lazy() for Java callers: the value is made by init on first use.
 */
public class LazyUtils {
    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> init) {
        return LazyKt.lazy(mode, init);
    }
}
