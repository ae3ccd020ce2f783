package com.garvato.modelio.api.modelio.matrix.model;

import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;

/**
 * Matrix value definition is invalid, content will not be evaluated.
 */
public class InvalidContentDefinitionException extends Exception {

    /**
     * Required by Serializable.
     */
    private static final long serialVersionUID = -2619544371378166692L;

    /**
     * The invalid MatrixValueDefinition.
     */
    private MatrixValueDefinition valDef;

    /**
     * Builds a message such as "<matrix>.value:<processor class> :<err>". A definition with no
     * matrix is reported as "orphan", and a missing processor as "<no processor>". obj must not be
     * null.
     */
    private static String computeMsg(final MatrixValueDefinition obj, final String err) {
        ExternProcessor proc = obj.getProcessor();
        String processorClassName = proc != null ? proc.getClassName() : "<no processor>";
        String msg;
        if (obj.getMatrix() != null) {
            msg =  obj.getMatrix() + ".value:" + processorClassName + " :";
        } else {
            msg =  "orphan " + processorClassName + " :";
        }

        return msg + err;
    }

    /**
     * MatrixValueDefinition is invalid, see cause.
     *
     * @param valDef the invalid MatrixValueDefinition.
     * @param e0 the cause.
     */
    public InvalidContentDefinitionException(final MatrixValueDefinition valDef, final Throwable e0) {
        // The message is computed from valDef before the exception exists, so a null valDef makes
        // this constructor throw NullPointerException instead.
        super(computeMsg(valDef, e0), e0);
        this.valDef = valDef;
    }

    /**
     * Same format as the String overload, with the cause's toString() as the error text.
     */
    private static String computeMsg(final MatrixValueDefinition obj, final Throwable e0) {
        ExternProcessor proc = obj.getProcessor();
        String processorClassName = proc != null ? proc.getClassName() : "<no processor>";
        String msg;
        if (obj.getMatrix() != null) {
            msg =  obj.getMatrix() + ".value:" + processorClassName + " :";
        } else {
            msg =  "orphan " + processorClassName + " :";
        }

        return msg + e0.toString();
    }

    /**
     * MatrixValueDefinition is invalid, see cause.
     *
     * @param valDef the invalid MatrixValueDefinition.
     * @param string the cause.
     */
    public InvalidContentDefinitionException(final MatrixValueDefinition valDef, final String string) {
        // Without a cause, getCause() returns null; the string is only part of the message.
        super(computeMsg(valDef, string));
        this.valDef = valDef;
    }

    public MatrixValueDefinition getInvalidDefinition() {
        return this.valDef;
    }

}
