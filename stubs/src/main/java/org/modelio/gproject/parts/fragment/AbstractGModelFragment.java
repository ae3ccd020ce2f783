package org.modelio.gproject.parts.fragment;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.parts.fragment.AbstractGModelFragment} (not in this repo): only what the parts call.
 */
public class AbstractGModelFragment {

}
