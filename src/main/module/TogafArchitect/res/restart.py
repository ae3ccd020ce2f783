# Run by the TogafArchitect module (TogafConfiguration.modelChange) when its "Mode" parameter
# changes, with MDAC bound to the module: builds the initial model of the new mode. The commands
# of the new mode are registered when the module starts again.
from com.garvato.modelio.togafarchitect.conf import TogafConfiguration

TogafConfiguration.instance().createInitialModel()
