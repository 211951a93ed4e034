// Stand-in for ChipCloud (fiskurgit): told when a chip is checked or unchecked, and whether the user did it.
package fisk.chipcloud;

public interface ChipListener {
    void chipCheckedChange(int index, boolean checked, boolean userClick);
}
