# Run once by the script engine before the rc.py files and the user script.
# The engine globals hold the modeling session (SESSION, modelingSession) and the
# class loader (CLASSLOADER, classLoader); this puts the model at hand as well.
MODEL = SESSION.getModel()
