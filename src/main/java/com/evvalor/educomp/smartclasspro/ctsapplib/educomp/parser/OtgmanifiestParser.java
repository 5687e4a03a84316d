/*
 * Parses an updater manifest into one flat list of SKUModel objects holding both product entries
 * and SKU entries, in document order. onStartElement creates the model for each product or SKU,
 * and for a SKU it also creates fresh board, class and subject lists. It then adds a
 * CommonSkUDataModel to the matching list for each board, class or subject element. onEndElement
 * writes ids and names into the most recently created item, the SKU id and code into the current
 * SKU, and product, app and date details into the shared infoModel.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.parser;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.parser.AbstractSAXParser;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.CommonSkUDataModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ProductInfoModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.SKUModel;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OtgmanifiestParser extends AbstractSAXParser {
    private ArrayList<SKUModel> mResourceList;
    /**
     * These lists belong to one SKU; they are recreated when each SKU element opens and handed to
     * that SKU's model.
     */
    private ArrayList<CommonSkUDataModel> CommonSkUDataModelBoardList;
    private ArrayList<CommonSkUDataModel> CommonSkUDataModelClassList;
    private ArrayList<CommonSkUDataModel> CommonSkUDataModelSubjectList;
    private CommonSkUDataModel CommonSkUDataModelBoardModel;
    private CommonSkUDataModel CommonSkUDataModelClassModel;
    private CommonSkUDataModel CommonSkUDataModelSubjectModel;

    /**
     * The entry currently being filled, which is the latest product or SKU to open.
     */
    SKUModel mResource;
    /**
     * One object is attached to every product entry, and serialize doesn't replace it, so values
     * from an earlier call on this instance stay until overwritten.
     */
    ProductInfoModel infoModel = new ProductInfoModel();

    @Override
    public Object serialize(byte[] bytes) throws Exception {
        init();
        mResourceList = new ArrayList<>();

        saxParser.parse(new ByteArrayInputStream(bytes), this);
        return mResourceList;
    }

    @Override
    public void onStartElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException, IllegalArgumentException {
        if (parent.equals("metadata,updaters,updater,products")) {
            if (localName.equals("product")) {
                mResource = new SKUModel();
                // All product entries share infoModel, so the product name, app and date values
                // written later appear on every product, and the last value written wins.
                mResource.setProductInfoModel(infoModel);
                mResourceList.add(mResource);

            }
        } else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup")) {
            if (localName.equals("SKU")) {
                // SKU entries don't get infoModel here; only their id, code and board, class and
                // subject lists are filled.
                mResource = new SKUModel();
                CommonSkUDataModelBoardList=new ArrayList<>();
                CommonSkUDataModelClassList=new ArrayList<>();
                CommonSkUDataModelSubjectList=new ArrayList<>();
                mResourceList.add(mResource);
            }
        }else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,boards")) {
            if (localName.equals("board")) {
                CommonSkUDataModelBoardModel=new CommonSkUDataModel();
                CommonSkUDataModelBoardList.add(CommonSkUDataModelBoardModel);
                // The same list object is set again for each board. The setter runs only when at
                // least one board element exists, so a SKU without boards never has setBoardModel
                // called.
                mResource.setBoardModel(CommonSkUDataModelBoardList);
            }
        } else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,classes")) {
            if (localName.equals("class")) {
                CommonSkUDataModelClassModel=new CommonSkUDataModel();
                CommonSkUDataModelClassList.add(CommonSkUDataModelClassModel);
                mResource.setClassModel(CommonSkUDataModelClassList);
            }
        } else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,subjects")) {
            if (localName.equals("subject")) {
                CommonSkUDataModelSubjectModel=new CommonSkUDataModel();
                CommonSkUDataModelSubjectList.add(CommonSkUDataModelSubjectModel);
                mResource.setSubjectModel(CommonSkUDataModelSubjectList);
            }
        }

    }

    @Override
    public void onEndElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Only SKUID and SKUCODE directly under SKU are read; other children of SKU are ignored.
        if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU")) {
            if (localName.equals("SKUID")) {
                mResource.setSkuId(sb.toString());
                Log.d("", "");
            } else if (localName.equals("SKUCODE")) {
                mResource.setSkuCode(sb.toString());
                Log.d("", "");
            }

        } else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,boards,board")) {
            if (localName.equals("id")) {
                CommonSkUDataModelBoardModel.setId(sb.toString());
                Log.d("", "");
            } else if (localName.equals("name")) {
                Log.d("", "");
                CommonSkUDataModelBoardModel.setName(sb.toString());

            }
        }else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,classes,class")) {
            if (localName.equals("id")) {
                CommonSkUDataModelClassModel.setId(sb.toString());
                Log.d("", "");
            } else if (localName.equals("name")) {
                Log.d("", "");
                CommonSkUDataModelClassModel.setName(sb.toString());

            }
        }else if (parent.equals("metadata,updaters,updater,SKUGroups,SKUGroup,SKU,subjects,subject")) {
            if (localName.equals("id")) {
                CommonSkUDataModelSubjectModel.setId(sb.toString());
                Log.d("", "");
            } else if (localName.equals("name")) {
                Log.d("", "");
                CommonSkUDataModelSubjectModel.setName(sb.toString());

            }

        }else if (parent.equals("metadata,updaters,updater,products,product,apps,app")) {
            if (localName.equals("name")) {
                infoModel.setAppName(sb.toString());
                Log.d("", "");
            } else if (localName.equals("appversion")) {
                Log.d("", "");
                infoModel.setAppVersion(sb.toString());

            }
        }else if (parent.equals("metadata,updaters,updater,products,product")) {
            if (localName.equals("name")) {
                infoModel.setProductName(sb.toString());
                Log.d("", "");
            }
        }else if (parent.equals("metadata,updaters,updater,products,product,data")) {
            if (localName.equals("updaterversion")) {
                Log.d("", "");
                infoModel.setUpdaterVersion(sb.toString());

            }else if (localName.equals("burndate")) {
                Log.d("", "");
                infoModel.setBurnDate(sb.toString());

            }
        }else if (parent.equals("metadata,updaters,updater,products,product,data,daterange")) {
            if (localName.equals("fromdate")) {
                Log.d("", "");
                infoModel.setFromDate(sb.toString());

            }else if (localName.equals("todate")) {
                Log.d("", "");
                infoModel.setToDate(sb.toString());

            }
        }
    }
}
