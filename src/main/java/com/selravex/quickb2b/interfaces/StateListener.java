/*
 * Callback that receives a list in which each entry maps string keys to string values.
 */
package com.selravex.quickb2b.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface StateListener {

    void getStateList(ArrayList<HashMap<String, String>> states);
}
