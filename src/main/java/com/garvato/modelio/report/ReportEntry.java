package com.garvato.modelio.report;

import java.util.Objects;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * One line of a {@link Report}: its kind, its message, the description shown when the line is
 * picked, and the element concerned (null once the element is deleted).
 */
public class ReportEntry {

    /**
     * Kind of a report line; ReportDialog picks the line's icon from it.
     */
    public enum ReportMessageType {
        ADD, ERROR, INFO, MOVE, MODIFICATION, REMOVE, WARNING
    }

    private final ReportMessageType type;

    private final String message;

    private final String description;

    private final MObject element;

    public ReportEntry(ReportMessageType type, String message, String description, MObject element) {
        this.type = type;
        this.message = message;
        this.description = description;
        this.element = element;
    }

    public ReportMessageType getType() {
        return this.type;
    }

    public String getMessage() {
        return this.message;
    }

    public String getDescription() {
        return this.description;
    }

    public MObject getElement() {
        return this.element;
    }

    /**
     * Two entries are equal when their kind, texts and element are, so that a report keeps one of
     * them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportEntry)) {
            return false;
        }
        ReportEntry other = (ReportEntry) obj;
        return this.type == other.type && Objects.equals(this.message, other.message)
                && Objects.equals(this.description, other.description) && Objects.equals(this.element, other.element);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.message, this.description, this.element);
    }
}
