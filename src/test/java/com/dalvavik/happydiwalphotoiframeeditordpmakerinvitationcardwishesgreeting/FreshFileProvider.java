/*
 * A JUnit rule that uses reflection to reach FileProvider's private static sCache field, reads it
 * with a null receiver because the field is static, and clears the map in before(), which runs
 * ahead of each test that declares the rule.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every test
 * new storage folders: this rule empties the cache before each test.
 */
public class FreshFileProvider extends ExternalResource {
    @Override
    protected void before() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
