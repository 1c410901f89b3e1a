// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.base.model;

/**
 * Stand-in for the maker's framework: a VO carries the same base fields as a PO.
 */
public class BaseVO extends BasePO {
}
