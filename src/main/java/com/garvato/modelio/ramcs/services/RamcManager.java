/*
 * Declares an empty public class in the services package, with no members.
 */
package com.garvato.modelio.ramcs.services;

public class RamcManager {
}
