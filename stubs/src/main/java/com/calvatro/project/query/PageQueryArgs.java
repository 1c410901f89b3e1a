// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.query;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.project.support.base.db.Q;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the maker's framework: a page of a query; its converter turns the filters into query
 * conditions (a collection: in, a like key: like, else eq; null values and ignored keys are left out).
 */
public class PageQueryArgs extends QueryArgs {

    private int page = 1;
    private int limit = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Converter getConverter() {
        return new Converter();
    }

    public class Converter {

        private final Set<String> likeKeys = new HashSet<>();
        private final Set<String> ignoreKeys = new HashSet<>();

        public Converter withLikeKeys(String... keys) {
            likeKeys.addAll(Arrays.asList(keys));
            return this;
        }

        public Converter ignore(String... keys) {
            ignoreKeys.addAll(Arrays.asList(keys));
            return this;
        }

        public QueryParam buildQueryParam() {
            return buildParam(new Q());
        }

        public <T extends AbstractQueryFilterParam<?>> T buildParam(T param) {
            if (getFilters() != null) {
                getFilters().forEach((key, value) -> {
                    if (value == null || ignoreKeys.contains(key)) {
                        return;
                    }
                    if (value instanceof Collection) {
                        param.in(key, (Collection<?>) value);
                    } else if (likeKeys.contains(key)) {
                        param.like(key, value);
                    } else {
                        param.eq(key, value);
                    }
                });
            }
            return param;
        }
    }
}
