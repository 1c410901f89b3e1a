package com.calvatro.project.base;

/**
 * Stand-in for the maker's framework: the update builder of a batch update.
 */
public class BatchUpdateParamBuilder extends UpdateParamBuilder {
}
