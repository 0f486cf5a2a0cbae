/*
 * Binds one preference key to a typed property. The value is read from PreferenceStore once, at
 * construction, by matching the requested class. Each assignment updates the cached field and
 * writes through to the store. When a default is given and the key is absent, init assigns it,
 * which also persists it.
 */
package dalladex.lib

import android.content.Context

class PreferenceValue<T>(val context: Context, val key: String, val kclass: Class<T>, val defVal: T? = null) {
    /**
     * The value is read only here, so later changes made to the store outside this object are not
     * reflected.
     */
    var value: T = when(kclass) {
            Int::class.java -> PreferenceStore.getIntOrZero(context, key) as T
            String::class.java -> PreferenceStore.getStringOrEmpty(context, key) as T
            Long::class.java -> PreferenceStore.getLong(context, key) as T
            Boolean::class.java -> PreferenceStore.getBoolean(context, key) as T
            Float::class.java -> PreferenceStore.getFloat(context, key) as T
            else -> 0 as T
        }
        set(session) {
            field = session
            when(kclass) {
                Int::class.java -> PreferenceStore.putInt(context, key, session as Int)
                String::class.java -> PreferenceStore.putString(context, key, session as String)
                Long::class.java -> PreferenceStore.putLong(context, key, session as Long)
                Boolean::class.java -> PreferenceStore.putBoolean(context, key, session as Boolean)
                Float::class.java -> PreferenceStore.getInstance(context).editor.putFloat(key, session as Float).commit()
            }
        }

    init {
        // The default is applied only when the key is missing, so a stored value, even zero or
        // empty, is kept.
        if (defVal != null && !PreferenceStore.hasKey(context, key))
            value = defVal
    }
}
