// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.base;

/**
 * Stand-in for the maker's framework: the update builder of a batch update.
 */
public class BatchUpdateParamBuilder extends UpdateParamBuilder {
}
