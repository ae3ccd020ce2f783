package com.garvato.modelio.api.ui.dnd;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.nio.charset.StandardCharsets;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drag and drop transfer of model elements inside the program. The elements stay in memory;
 * the native side carries a marker only.
 */
public class ModelElementTransfer extends ByteArrayTransfer {

    private static final String TYPE_NAME = "modelio-model-element-transfer";

    private static final int TYPE_ID = registerType(TYPE_NAME);

    private static final ModelElementTransfer INSTANCE = new ModelElementTransfer();

    private IElement[] elements;

    public static ModelElementTransfer getInstance() {
        return INSTANCE;
    }

    private ModelElementTransfer() {
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] { TYPE_ID };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        this.elements = (IElement[]) object;
        super.javaToNative(TYPE_NAME.getBytes(StandardCharsets.UTF_8), transferData);
    }

    @Override
    protected Object nativeToJava(TransferData transferData) {
        return this.elements;
    }

    @Override
    protected boolean validate(Object object) {
        return object instanceof IElement[];
    }
}
