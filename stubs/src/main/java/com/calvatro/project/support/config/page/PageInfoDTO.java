// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.config.page;

/**
 * Stand-in for the maker's config centre: a setting to update.
 */
public class PageInfoDTO extends PageInfo {
}
