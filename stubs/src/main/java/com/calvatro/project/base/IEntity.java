// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.base;

import java.io.Serializable;

/**
 * Stand-in for the maker's framework: anything a service can store (DTO, PO or VO).
 */
public interface IEntity extends Serializable {
}
