package dalladex.lib
