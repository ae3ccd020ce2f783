/*
 * Generates a WSDL file for one Modelio wsdl element. createEmfWsdl runs WsdlGenerationVisitor to
 * build the Definition and stores it, write serializes the stored Definition with WSDL4J's writer,
 * and setXsdType saves the XSD types root beside the output file and merges it into the WSDL file
 * inside a modeling transaction. createEmfWsdl must run before write, because write reads the
 * field it sets.
 */
package com.garvato.modelio.wsdldesigner.generator;

import com.ibm.wsdl.factory.WSDLFactoryImpl;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.imports.NameSpaceRepository;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.XmlUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.io.File;
import java.io.FileOutputStream;

import javax.wsdl.Definition;
import javax.wsdl.xml.WSDLWriter;

import org.eclipse.swt.events.MouseAdapter;

public class WsdlGenerator extends MouseAdapter
{

    private wsdl objing_wsdl;
    private Definition ecore_wsdl;

    public WsdlGenerator (wsdl wsdl)
    {
        this.objing_wsdl = wsdl;
    }

    public Definition createEmfWsdl ()
    {
        // The repository is built from the wsdl element and shared with the visitor, so imports
        // and namespaces are collected before the walk.
        NameSpaceRepository repository = new NameSpaceRepository(objing_wsdl.getElement());
        WsdlGenerationVisitor visitor = new WsdlGenerationVisitor(repository);
        ecore_wsdl = (Definition) (objing_wsdl.accept(visitor));
        return ecore_wsdl;
    }

    public void write (File file)
    {
        try
        {
            WSDLFactoryImpl factory = new WSDLFactoryImpl();
            WSDLWriter writer = factory.newWSDLWriter();
            file.createNewFile();
            // The stream is closed by try-with-resources; any failure is printed and sent to
            // Modelio.err, not rethrown, so the caller isn't told.
            try (FileOutputStream stream = new FileOutputStream(file))
            {
                writer.writeWSDL(ecore_wsdl, stream);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Modelio.err.println(e.getMessage());
        }
    }

    public void setXsdType (File wsdlFile)
    {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try
        {

            IClass xsdroot = objing_wsdl.getXsdTypes();
            if (xsdroot != null)
            {
                // The types root gets the WSDL target namespace before it is saved.
                ModelUtils.addValue("xsd.namespace", objing_wsdl.getTargetNameSpace(), xsdroot);
                File directory = wsdlFile.getParentFile();
                // For example, with wsdlFile at /out/svc.wsdl and a root named Types, this is
                // /out/Types.xsd.
                File xsdfile = new File(directory.getAbsoluteFile() + "/" + xsdroot.getName() + ".xsd");

                IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService()
                        .getPeerMdac(IXSDDesignerPeerMdac.class);

                xsd_mdac.saveXSD(directory, xsdroot);
                XmlUtils.mergeFiles(wsdlFile, xsdfile);
                // The saved schema is only an intermediate file; once merged into the WSDL file it
                // is deleted.
                xsdfile.delete();
            }
            // The commit happens even when there is no types root.
            Modelio.getInstance().getModelingSession().commit(tr);
        }
        catch (Exception e)
        {
            // On any failure the model changes are rolled back and the exception is printed, not
            // rethrown.
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }
}
