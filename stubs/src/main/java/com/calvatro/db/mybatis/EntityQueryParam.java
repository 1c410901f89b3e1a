// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis;

/**
 * Stand-in for the maker's framework: a query whose rows map to an entity class.
 */
public class EntityQueryParam extends QueryParam {
}
