// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.config.page;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.env.Environment;

/**
 * Stand-in for the maker's config centre: key/value settings seeded from the application's settings,
 * read and updated in memory.
 */
public class PageInfoManager {

    private final Environment environment;
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public PageInfoManager(Environment environment) {
        this.environment = environment;
    }

    public String getStringByKey(String key) {
        return values.computeIfAbsent(key, environment::getProperty);
    }

    public PageInfo getByKey(String key) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setKey(key);
        pageInfo.setValue(getStringByKey(key));
        return pageInfo;
    }

    public void update(List<PageInfoDTO> pageInfos) {
        pageInfos.forEach(p -> values.put(p.getKey(), p.getValue()));
    }
}
