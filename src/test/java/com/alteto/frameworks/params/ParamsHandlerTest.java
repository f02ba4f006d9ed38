package com.alteto.frameworks.params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamsHandlerTest {

    @ParamKey(keys = {"id", "name"})
    private void named(long id, String name) {
    }

    @Test
    public void positionalArgumentsBecomeAJsonArray() {
        assertEquals("[\"a\",1,null]", ParamsHandler.handleParams("a", 1, null));
        assertEquals("[]", ParamsHandler.handleParams());
    }

    @Test
    public void keyedArgumentsBecomeOneObjectInAnArray() {
        assertEquals("[{\"id\":5,\"name\":\"x\"}]",
                ParamsHandler.handleParams(ParamsHandlerTest.class, "named", 5, "x"));
        assertEquals("[{}]", ParamsHandler.handleParams(ParamsHandlerTest.class, "missing", 5));
    }
}
