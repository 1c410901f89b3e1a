// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.EntityQueryParam;

/**
 * Stand-in for the maker's framework: a query whose rows map to the given class; as the other side of
 * a join, the class names the joined table and the query's filters apply to it.
 */
public class EQ<E> extends EntityQueryParam {

    public EQ(Class<E> clazz) {
        this.entityClass = clazz;
        this.resultClass = clazz;
    }

    public EQ(Class<E> clazz, String alias) {
        this(clazz);
        this.alias = alias;
    }

    public EQ<E> withResultClass(Class<?> resultClass) {
        this.resultClass = resultClass;
        return this;
    }

    public Join join(EQ<?> other) {
        return new Join(other);
    }

    public class Join {

        private final EQ<?> other;

        Join(EQ<?> other) {
            this.other = other;
        }

        public EQ<E> on(String field, String otherField) {
            joins.add(new Object[]{other, field, otherField});
            return EQ.this;
        }
    }
}
