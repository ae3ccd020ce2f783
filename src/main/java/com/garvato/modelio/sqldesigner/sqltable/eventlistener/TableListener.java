package com.garvato.modelio.sqldesigner.sqltable.eventlistener;

import com.garvato.modelio.utils.listener.ElementListener;

/**
 * Model changes of the elements stereotyped Table: the table model keeps no derived data, so
 * nothing is updated.
 */
public class TableListener extends ElementListener {
}
