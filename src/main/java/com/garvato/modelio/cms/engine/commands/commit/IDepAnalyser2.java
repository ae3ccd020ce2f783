package com.garvato.modelio.cms.engine.commands.commit;

import java.util.Collection;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Repository element dependencies analyzer for commit purpose.
 */
@Deprecated
public interface IDepAnalyser2 {
    /**
     * Retrieve the dependencies of the given CmsNode.
     * 
     * @param startingNode
     *            the starting CmsNode of the analysis
     * @param recursiveMode
     *            in recursive mode, the analyse covers the full depth, it is not stopped as soon as a CmsNode is found.
     * @return the commit dependencies.
     */
    Deps getCommitDependencies(MObject startingNode, boolean recursiveMode);

    /**
     * Utility class to hold commit dependencies :
     * <ul>
     * <li>a list of composite child CmsNodes,
     * <li>a list of used referenced repository elements.
     * </ul>
     */
    public interface Deps {

        /**
         * @return the list of CmsNodes to commit.
         */
        public Collection<MObject> getOwnedCmsNodes();

        /**
         * @return the dependencies list.
         */
        public Collection<MObject> getUsedObjects();

        /**
         * Get the parent CmsNode of the module to be committed.
         * 
         * @return the parent CmsNode.
         */
        public MObject getParentNode();
    }
}
