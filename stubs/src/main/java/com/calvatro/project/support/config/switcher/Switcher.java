// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.config.switcher;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the maker's config centre: switches read from the application's settings.
 */
public class Switcher {

    private final Environment environment;

    public Switcher(Environment environment) {
        this.environment = environment;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return environment.getProperty(key, Boolean.class, defaultValue);
    }
}
