package com.garvato.modelio.persistentprofile.listener;

import com.garvato.modelio.utils.listener.ElementListener;

/**
 * Model changes of the generalizations stereotyped ClassHierarchy: the persistent profile keeps no derived
 * data, so nothing is updated.
 */
public class ClassHierarchyListener extends ElementListener {
}
