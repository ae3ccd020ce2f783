package org.modelio.api.impl;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.modelio.matrix.service.IMatrixDescriptorService;

import java.io.File;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.modelio.api.module.IModule;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host platform's matrix descriptor service (not in this repo): it answers the
 * matrices a module declares in the descriptor of its folder (module.xml), each as
 * <pre>
 * &lt;matrix id="..."&gt;
 *   &lt;columns class="..."&gt;&lt;parameter name="..." value="..."/&gt;&lt;/columns&gt;
 *   &lt;lines class="..."/&gt; &lt;depth class="..."/&gt; (both optional)
 *   &lt;value class="..."/&gt;
 * &lt;/matrix&gt;
 * </pre>
 */
public class MemMatrixDescriptorService implements IMatrixDescriptorService {
    @Override
    public MatrixDescriptor getDescriptor(IModule module, String matrixName) {
        File descriptor = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("module.xml").toFile();
        if (!descriptor.isFile()) {
            return null;
        }
        try {
            NodeList matrices = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(descriptor).getElementsByTagName("matrix");
            for (int i = 0; i < matrices.getLength(); i++) {
                Element matrix = (Element) matrices.item(i);
                if (matrix.getAttribute("id").equals(matrixName)) {
                    MatrixDescriptor ret = new MatrixDescriptor(matrixName);
                    ret.setXQueryClassName(part(matrix, "columns", ret.getXQueryParameters()));
                    ret.setYQueryClassName(part(matrix, "lines", ret.getYQueryParameters()));
                    ret.setZQueryClassName(part(matrix, "depth", ret.getZQueryParameters()));
                    ret.setValClassName(part(matrix, "value", ret.getValParameters()));
                    return ret;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the matrices of " + descriptor, e);
        }
    }

    /**
     * Reads the part's parameters into the map.
     * @return the part's class, or null when the matrix has no such part.
     */
    private static String part(Element matrix, String name, Map<String, String> parameters) {
        NodeList parts = matrix.getElementsByTagName(name);
        if (parts.getLength() == 0) {
            return null;
        }
        Element part = (Element) parts.item(0);
        NodeList params = part.getElementsByTagName("parameter");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            parameters.put(p.getAttribute("name"), p.getAttribute("value"));
        }
        return part.getAttribute("class");
    }
}
