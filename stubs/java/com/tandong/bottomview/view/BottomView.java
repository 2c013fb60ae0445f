// Stands in for BottomView (com.tandong.bottomview): the project only declares a field of this type.
package com.tandong.bottomview.view;

public class BottomView {
}
