/*
 * Turns a tree into the list of rows to show and resets expansion. flatten walks children
 * depth-first in list order. It emits each child and descends only into expanded ones, and it
 * leaves out the node it was given.
 */
package com.quaravel.libs.common.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树工具类
 */
public class TreeUtils {

    /**
     * 把树形列表变成扁平列表
     */
    public static <T> List<TreeNode<T>> flatten(TreeNode<T> node) {
        // For example, a root with A (expanded, with children A1 and A2) and B (collapsed, with
        // child B1) yields A, A1, A2, B.
        List<TreeNode<T>> totalNodes = new ArrayList<>();
        List<TreeNode<T>> childNodes = node.getChildren();
        if (childNodes != null) {
            for (TreeNode<T> menuNode : childNodes) {
                totalNodes.add(menuNode);
                // 递归去遍历当前节点下的所有子节点
                if (menuNode.isExpanded()) {
                    List<TreeNode<T>> innerNodes = flatten(menuNode);
                    totalNodes.addAll(innerNodes);
                }
            }
        }
        return totalNodes;
    }

    /**
     * 折叠树的所有节点
     */
    public static <T> void collapseAll(List<TreeNode<T>> nodes) {
        // A null child list marks a leaf and ends the recursion.
        if (nodes == null) {
            return;
        }
        for (TreeNode<T> node : nodes) {
            node.setExpanded(false);
            //递归
            collapseAll(node.getChildren());
        }
    }

}
