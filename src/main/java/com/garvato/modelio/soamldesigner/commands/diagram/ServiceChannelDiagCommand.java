/*
 * Fills in SoaMLLinkCommand: the port checks gate the two clicks, and create builds the channel
 * inside the base class transaction with one connector end per port, source first and target
 * second.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.SoaML.ServiceChannel;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that draws a ServiceChannel connector between a request point and a service point
 * (or any two ports), one connector end on each.
 */
public class ServiceChannelDiagCommand extends SoaMLLinkCommand {

	public ServiceChannelDiagCommand() {
		super("Service Channel", "Create Service Channel");
	}

	@Override
	protected boolean acceptSource(IModelElement source) {
		return source instanceof IPort;
	}

	@Override
	protected boolean acceptTarget(IModelElement source, IModelElement target) {
		// Rejects linking a port to itself; the comparison is by reference, not by name.
		return target instanceof IPort && target != source;
	}

	@Override
	protected IModelElement create(IModelElement source, IModelElement target) throws Exception {
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		ServiceChannel channel = new SoaMLFactory().createServiceChannel();
		// The array holds exactly two ports, so the channel gets two ends, the first linked to the
		// source port and the second to the target.
		for (IModelElement port : new IModelElement[] { source, target }) {
			// The cast relies on createElement returning a connector end for the metaclass name
			// "ConnectorEnd".
			IConnectorEnd end = (IConnectorEnd) model.createElement("ConnectorEnd");
			end.setLinked((IPort) port);
			channel.getElement().addConnection(end);
		}
		return channel.getElement();
	}
}
