/*
 * Describes a UML Package as an INameSpace with one boolean attribute and four multi-valued
 * associations. Each association is reached through add, remove, get and card methods, and the
 * Class overloads narrow the result to a subtype. Two of the lists hold IPackageMerge, one holds
 * IPackageImport and one holds BPMN participants.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Package")
public interface IPackage extends INameSpace {
    public static final String MetaclassName = "Package";

    @Override
    public IElement getCompositionOwner();

    public boolean isInstantiable();

    public void setInstantiable(boolean value);

    /**
     * Merge and ReceivingMerge both hold IPackageMerge. IPackageMerge declares getReceivingPackage
     * and getMergedPackage, both typed IPackage.
     */
    public void addMerge(IPackageMerge element);

    public int cardMerge();

    public int cardMerge(Class<? extends IPackageMerge> subtype);

    public ObList<IPackageMerge> getMerge();

    public <T extends IPackageMerge> ObList<T> getMerge(Class<T> subtype);

    public void removeMerge(IPackageMerge element);

    /**
     * PackageImporting holds IPackageImport elements, whose getImportedPackage returns an
     * IPackage.
     */
    public void addPackageImporting(IPackageImport element);

    public int cardPackageImporting();

    public int cardPackageImporting(Class<? extends IPackageImport> subtype);

    public ObList<IPackageImport> getPackageImporting();

    public <T extends IPackageImport> ObList<T> getPackageImporting(Class<T> subtype);

    public void removePackageImporting(IPackageImport element);

    public void addReceivingMerge(IPackageMerge element);

    public int cardReceivingMerge();

    public int cardReceivingMerge(Class<? extends IPackageMerge> subtype);

    public ObList<IPackageMerge> getReceivingMerge();

    public <T extends IPackageMerge> ObList<T> getReceivingMerge(Class<T> subtype);

    public void removeReceivingMerge(IPackageMerge element);

    public void addBpmnRepresents(IBpmnParticipant element);

    public int cardBpmnRepresents();

    public int cardBpmnRepresents(Class<? extends IBpmnParticipant> subtype);

    public ObList<IBpmnParticipant> getBpmnRepresents();

    public <T extends IBpmnParticipant> ObList<T> getBpmnRepresents(Class<T> subtype);

    public void removeBpmnRepresents(IBpmnParticipant element);


}
