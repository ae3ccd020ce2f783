package com.garvato.modelio.patterndesigner.exporter.templatefile;

/**
 * Receiver of the diagrams of the exported fragment, handed to the template generator beside the
 * relation generator. The diagrams are created by their own visits like any model element; their
 * graphic contents are not part of a template, so nothing more is written for them.
 */
public class DiagramGenerator {
}
