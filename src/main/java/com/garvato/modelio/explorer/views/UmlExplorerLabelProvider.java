package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.core.ui.CoreFontRegistry;
import com.garvato.modelio.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.explorer.model.DiagramRefAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.model.UmlExplorerAdapter;
import com.garvato.modelio.explorer.model.UmlExplorerContentVisitor;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * A label provider for the explorer contents.
 */
class UmlExplorerLabelProvider extends StyledCellLabelProvider {
    /**
     * Set by startSession and cleared by stopSession. While it is null, model element and diagram
     * cells keep only the base rendering.
     */
    private IModelingSession modelingSession;
    private final UmlExplorerTextProvider textProvider = new UmlExplorerTextProvider();
    private final UmlExplorerFontProvider fontProvider;
    /**
     * Reads system colors through Display.getCurrent(), which is null off the UI thread, so this
     * provider must be built on the UI thread.
     */
    private final UmlExplorerStyleProvider styleProvider = new UmlExplorerStyleProvider();
    private final UmlExplorerImageProvider imageProvider;

    /**
     * Constructor
     */
    public UmlExplorerLabelProvider() {
        this.fontProvider = new UmlExplorerFontProvider();
        this.imageProvider = new UmlExplorerImageProvider();
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
        for (Image image : this.imageProvider.images.values()) {
            image.dispose();
        }
        this.imageProvider.images.clear();
        this.imageProvider.linkContainerImage.dispose();
        super.dispose();
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

    /**
     * To be called when a modeling session has just been started.
     * @param theModelingSession the new modeling session
     */
    public void startSession(IModelingSession theModelingSession) {
        this.modelingSession = theModelingSession;
    }

    /**
     * To be called when a modeling session has to stop.
     */
    public void stopSession() {
        this.modelingSession = null;
    }

    @Override
    public void update(ViewerCell cell) {
        Object obj = cell.getElement();

        // Dispatches on the adapter type. Null and unknown objects get the default rendering.
        if (obj == null) {
            super.update(cell);
        } else if (obj instanceof DiagramRefAdapter) {
            update(cell, (DiagramRefAdapter) obj);
        } else if (obj instanceof ModelElementAdapter) {
            update(cell, (ModelElementAdapter) obj);
        } else if (obj instanceof DependencyContainerAdapter) {
            update(cell, (DependencyContainerAdapter) obj);
        } else {
            super.update(cell);
        }
    }

    /**
     * DependencyContainer update routine.
     * @param cell the cell to update
     * @param dca the '*' Element Adapter to use to update the cell 
     */
    private void update(ViewerCell cell, DependencyContainerAdapter dca) {
        super.update(cell);
        cell.setText(this.textProvider.getText(dca));
        cell.setImage(imageProvider.getLinkContainerImage());
    }

    /**
     * ModelElement Adapter update.
     * @param cell the cell to update
     * @param mea the '*' Element Adapter to use to update the cell
     */
    private void update(ViewerCell cell, ModelElementAdapter mea) {
        // The base update runs first so the cell is always reset, even without a session. The
        // element-specific settings below then override it.
        super.update(cell);

        if (this.modelingSession != null) {
            IElement element = mea.getElement();

            String text = this.textProvider.getText(element);
            cell.setFont(this.fontProvider.getFont(element));
            cell.setImage(this.imageProvider.getModelElementImage(mea));
            cell.setText(text);
            // The style range covers text.length(), so it must be computed from the same string
            // passed to setText.
            cell.setStyleRanges(this.styleProvider.getStyleRanges(element, text, element.getElementStatus()));
        }
    }

    /**
     * Diagram Reference Adapter update
     * @param cell the cell to update
     * @param dra the '*' Element Adapter to use to update the cell
     */
    private void update(ViewerCell cell, DiagramRefAdapter dra) {
        super.update(cell);

        if (this.modelingSession != null) {
            IElement element = dra.getElement();

            String text = this.textProvider.getText(element);
            cell.setFont(this.fontProvider.getFont(element));
            cell.setImage(this.imageProvider.getDiagramRefImage(dra));
            cell.setText(text);
            cell.setStyleRanges(this.styleProvider.getStyleRanges(element, text, element.getElementStatus()));
        }
    }

    /**
     * Default label provider for elements, diagrams and dependency containers in the explorer.
     */
    static class UmlExplorerTextProvider {
        /* label service */
        UmlExplorerLabelService umlLabelService;

        /**
         * Constructor
         */
        public UmlExplorerTextProvider() {
            this.umlLabelService = new UmlExplorerLabelService();
        }

        /**
         * Get the label of an element
         * @param obj a Model element
         * @return the label of the element
         */
        public String getText(IElement obj) {
            // A null element gets a placeholder label instead of an exception.
            if (obj == null) {
                return "<null>"; //$NON-NLS-1$
            } else {
                return this.umlLabelService.getLabel(obj);
            }
        }

        /**
         * Get the label of a dependency container.
         * @param dca a 'Straight dependency' container
         * @return the label of the argument dependency container.
         */
        public String getText(DependencyContainerAdapter dca) {

            if (dca == null) {
                return "<null>"; //$NON-NLS-1$
            } else {
                // count the links of the parent element
                UmlExplorerContentVisitor modelVisitor = new UmlExplorerContentVisitor();
                UmlExplorerAdapter parentAdapter = dca.getParentAdapter();
                int linksNumber = 0;

                // Only a container whose parent is a ModelElementAdapter gets a real count. Any
                // other parent shows "0 link".
                if (parentAdapter instanceof ModelElementAdapter) {
                    ModelElementAdapter modelParentAdapter = (ModelElementAdapter) parentAdapter;

                    linksNumber = modelVisitor.getAuxiliaryChildren(modelParentAdapter.getElement()).size();
                }

                StringBuffer symbol = new StringBuffer();

                // Zero and one use the singular: "0 link", "1 link", "2 links".
                if (linksNumber <= 1) {
                    symbol.append(linksNumber);
                    symbol.append(" link"); //$NON-NLS-1$
                } else {
                    symbol.append(linksNumber);
                    symbol.append(" links"); //$NON-NLS-1$
                }

                return symbol.toString();
            }
        }
    }

    /**
     * The style provider provides what style to apply on a Label text.
     * To summarize: colors, underlining.
     */
    static class UmlExplorerStyleProvider {
        private final Color ramcColor;
        private final Color underlineColor;

        /**
         * Constructor
         */
        public UmlExplorerStyleProvider() {
            Display display = Display.getCurrent();

            // System colors belong to the display, so this class does not dispose them.
            this.ramcColor = display.getSystemColor(SWT.COLOR_GRAY);
            this.underlineColor = display.getSystemColor(SWT.COLOR_DARK_GRAY);
        }

        /**
         * Get the style ranges
         * @param element an element
         * @param text the element label
         * @param status the element status
         * @return the style ranges of the element label text of null.
         */
        public StyleRange[] getStyleRanges(IElement element, String text, IElementStatus status) {
            if (element == null){
                return null;
            }
            StyleRange [] styles = new StyleRange[1];
            // A single range spans the whole label. For example, a 12-character label gives start
            // 0 and length 12.
            StyleRange style = new StyleRange(0, text.length(), 
                    getForeground(element,status), getBackground(element,status));
            
            // Class-level features are underlined, following UML notation for static members.
            style.underline = isStatic(element);
            style.underlineColor = this.underlineColor;
            styles[0] = style;
            return styles;
        }

        /**
         * @param element the tested element
         * @return <code>true</code> if the element is a UML static element
         */
        private boolean isStatic(IElement element) {
            if (element instanceof IFeature) {
                return ((IFeature) element).isClass();
            }
            return false;
        }

        /**
         * Get the foreground color. Returns the RAMC color for RAMC objects, <code>null</code> otherwise.
         * @param element the tested element.
         * @param status the status to use
         * @return the foreground color or null.
         */
        private Color getForeground(IElement element, IElementStatus status) {
            // RAMC objects are drawn gray. A null foreground keeps the viewer's default color.
            if (status.isRamcObject()) {
                return this.ramcColor;
            } else {
                return null;
            }
        }

        /**
         * Get the background color. Default implementation returns <code>null</code>
         * @param element the tested element.
         * @param status the status to use
         * @return the background color or null.
         */
        private Color getBackground(IElement element, IElementStatus status) {
            return null;
        }
    }

    /**
     * Font Provider. The Font Provider provides a font to use to draw a label: italic, bold, etc.
     */
    static class UmlExplorerFontProvider {
        private Font normalFont;
        private Font italicFont;

        /**
         * Constructor
         */
        public UmlExplorerFontProvider() {
            this.normalFont = CoreFontRegistry.getFont(Display.getCurrent().getSystemFont().getFontData());
            this.italicFont = CoreFontRegistry.getModifiedFont(this.normalFont, SWT.ITALIC);
        }

        /**
         * Get the font to use for the given element 
         * @param element the target Element
         * @return The font to use to display this element label.
         */
        public Font getFont(IElement element) {
            if (element == null) {
                return this.normalFont;
            }
            // Abstract elements are shown in italics. A null element uses the normal font.
            return isAbstract(element) ? this.italicFont : this.normalFont;
        }

        /**
         * Tells if an element is intrinsically abstract
         * @param element the tested element
         * @return <code>true</code> if the tested element is abstract. 
         */
        private boolean isAbstract(IElement element) {
            // An interface is always italic, whatever its abstract flag says.
            if (element instanceof IInterface) {
                return true;
            }
            if (element instanceof IClassifier) {
                return ((IClassifier) element).isAbstract();
            }
            if (element instanceof IFeature) {
                return ((IFeature) element).isAbstract();
            }
            return false;
        }

        /* its a destructor */
        @Override
        @SuppressWarnings("deprecation")
        protected void finalize() throws Throwable {
            this.normalFont = null;
            this.italicFont = null;
            super.finalize();
        }
    }

    /**
     * Image provider for Diagram references, Model Elements and dependency containers.
     */
    static class UmlExplorerImageProvider {
        private final Map<String, Image> images = new HashMap<>();
        private final ImageDescriptor linkOverlayImageDescriptor;
        private final Image linkContainerImage;

        /**
         * Constructor
         */
        public UmlExplorerImageProvider(){

            // prepare the image overlay
            Bundle imageBundle = Platform.getBundle("org.modelio.core");
            URL bitmapUrl = FileLocator.find(imageBundle, new Path("icons/refoverlay.png"), null);
            this.linkOverlayImageDescriptor = ImageDescriptor.createFromURL(bitmapUrl);

            //prepare the image for the "*" folder.
            bitmapUrl = FileLocator.find(imageBundle, new Path("icons/links_16.png"), null);
            // Created once and shared by every dependency container cell.
            this.linkContainerImage = ImageDescriptor.createFromURL(bitmapUrl).createImage();
        }

        /**
         * Get the icon for a Model Element
         * @param mea the '*' Element adapter.
         * @return the image of the wrapped element
         */
        public Image getModelElementImage(ModelElementAdapter mea) {
            return StandardImageService.getCmsStereotypedImage(mea.getElement(), null);
        }

        /**
         * @param dra the '*' Element adapter.
         * @return the 'link' version of the wrapped diagram reference's image.
         */
        public Image getDiagramRefImage(DiagramRefAdapter dra) {
            Image linkImage;
            IAbstractDiagram diagram = (IAbstractDiagram) dra.getElement();
            String key = getKey(diagram);

            // Diagrams with the same key share one overlaid image, so each combination of
            // metaclass, stereotype and status is composed only once.
            if (!this.images.containsKey(key)) {
                Image standardImage = StandardImageService.getCmsStereotypedImage(diagram, null);

                // When there is no standard image nothing is cached, so this call returns null and
                // the next call tries again.
                if (standardImage != null) {
                    // Each createImage call allocates a new Image, which is why the result is
                    // cached instead of rebuilt on every repaint.
                    linkImage = (new DecorationOverlayIcon(standardImage, this.linkOverlayImageDescriptor, IDecoration.BOTTOM_RIGHT)).createImage();
                    this.images.put(key, linkImage);
                }
            }
            return this.images.get(key);
        }

        /**
         * Get the image of a dependency container
         * @return the dependency container icon.
         */
        public Image getLinkContainerImage() {
            return this.linkContainerImage;
        }

        /**
         * Get a key to identify the image to compute.
         * @param diagram the diagram
         * @return The key to get to find a diagram
         */
        private String getKey(IAbstractDiagram diagram) {
            // Builds the cache key from the metaclass name, the icon-providing stereotype if any,
            // and the status flags. For metaclass M with no stereotype, CMS-managed, locked,
            // unmodified and not RAMC, the key is "M.linkl__". With stereotype S, unmanaged, added
            // and RAMC, it is "M.S.linkar".
            StringBuilder s = new StringBuilder(30);
            s.append(diagram.getMetaclassName());
            IStereotype stereo = StandardImageService.getIconBrowserProvidingStereotype(diagram, null);
            if (stereo != null) {
                s.append(".");
                s.append(stereo.getName());
            }
            s.append(".link");
            IElementStatus stat = diagram.getElementStatus();
            // Managed elements add two flag characters and unmanaged ones add one, so keys from
            // the two cases have different lengths and never match each other.
            if (stat.isCmsManaged()) {
                s.append(stat.isCmsLocked() ? 'l' : '_');
                s.append(stat.isCmsModified() ? 'm' : '_');
            } else {
                s.append(stat.isCmsAdded() ? 'a' : '_');
            }
            s.append(stat.isRamcObject() ? 'r' : '_');

            return s.toString();
        }
    }
}
