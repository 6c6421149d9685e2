// Stand-in for Answers' AnswersEvent (the real SDK is discontinued and not served): an event with custom attributes
// kept in insertion order. getCustomAttributes() is the stand-in's own reader.
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public abstract class AnswersEvent<T extends AnswersEvent> {
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        if (key != null && value != null) {
            customAttributes.put(key, value);
        }
        return (T) this;
    }

    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }
}
