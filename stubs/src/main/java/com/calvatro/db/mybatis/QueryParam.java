package com.calvatro.db.mybatis;

/**
 * Stand-in for the maker's framework: a query on the mapper's table.
 */
public class QueryParam extends AbstractQueryFilterParam<QueryParam> {
}
