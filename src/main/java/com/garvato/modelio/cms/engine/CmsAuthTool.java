/*
 * Restricts moving model objects under CMS control: when either the moved object or the
 * destination has a CMS-managed status, both statuses are classified and the move policy decides;
 * otherwise the base tool's rule applies.
 */
package com.garvato.modelio.cms.engine;

import org.modelio.gproject.mtools.AuthTool;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

public class CmsAuthTool extends AuthTool {

    @Override
    public boolean canMove(MObject moved, MObject destination) {
        // A missing source or target always refuses the move.
        if (moved == null || destination == null)
            return false;

        MStatus movedStatus = moved.getStatusLazy();
        MStatus destStatus = destination.getStatusLazy();

        if (movedStatus.isCmsManaged() || destStatus.isCmsManaged()) {
            CmsMovePolicy.CmsState movedState = CmsMovePolicy.classifyStatus(movedStatus);
            CmsMovePolicy.CmsState destState = CmsMovePolicy.classifyStatus(destStatus);
            return !CmsMovePolicy.checkMove(movedState, destState).isForbidden();

        } else
            return super.canMove(moved, destination);
    }
}
