// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis.base;

/**
 * Stand-in for the maker's framework: an entity with an id.
 */
public interface IBaseId<ID> {

    ID getId();

    void setId(ID id);
}
