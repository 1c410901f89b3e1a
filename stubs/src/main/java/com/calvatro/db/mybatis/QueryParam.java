// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis;

/**
 * Stand-in for the maker's framework: a query on the mapper's table.
 */
public class QueryParam extends AbstractQueryFilterParam<QueryParam> {
}
