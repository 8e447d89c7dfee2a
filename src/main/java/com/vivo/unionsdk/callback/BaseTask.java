package com.vivo.unionsdk.callback;

/** A piece of work in the link with the client app (its connection, a pay flow ...). */
public interface BaseTask {
}
