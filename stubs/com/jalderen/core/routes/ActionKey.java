// Stand-in for the game server framework: marks a controller method as the handler of a client
// request code; the server calls it as (Session, ITObject data, int gid, Player owner).
package com.jalderen.core.routes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionKey {
    String value();
}
