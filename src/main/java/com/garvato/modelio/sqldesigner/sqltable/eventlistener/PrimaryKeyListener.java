package com.garvato.modelio.sqldesigner.sqltable.eventlistener;

import com.garvato.modelio.utils.listener.ElementListener;

/**
 * Model changes of the elements stereotyped PrimaryKey: the table model keeps no derived data, so
 * nothing is updated.
 */
public class PrimaryKeyListener extends ElementListener {
}
